package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

/**
 * The gift shop: all gifts in pages of a grid.
 */
public class GiftShopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One page of the gift grid.
     */
    public static class GiftGridFragment extends Fragment {
        public EasyRecyclerView recyclerView;

        /**
         * One gift in the grid.
         */
        public static class GiftInfoViewHolder {
            public ImageView ivGift;
            public ImageView ivNewgift;
            public TextView tvGiftname;
            public TextView tvGiftprice;
        }
    }
}
