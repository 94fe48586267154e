package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * My block list: the users I blocked, each with a button to remove them from it.
 */
public class DenialListActivity extends AppCompatActivity {
    public EasyRecyclerView easyrectclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One blocked user's row.
     */
    public static class DenialIntoViewHolder {
        public RoundImageView rivHeadpho;
        public ImageView ivMan;
        public ImageView ivLady;
        public RelativeLayout layoutItem;
        public RoundButton tvLadyAge;
        public RoundButton tvLadySex;
        public RoundButton tvLadyWc;
        public RoundButton tvLadyVerify;
        public RoundButton tvLadyCharmValue;
        public LinearLayout layoutLadyUserInfo;
        public RoundButton tvManAge;
        public RoundButton tvManSex;
        public RoundButton tvManPluteValue;
        public LinearLayout layoutManUserInfo;
        public RelativeLayout layoutUserInfo;
        public TextView nickname;
        public TextView tvMemotext;
        public TextView tvDateline;
        public Button revertDenial;
    }
}
