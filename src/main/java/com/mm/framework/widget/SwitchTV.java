/*
 * A two-button toggle view. It inflates view_switch_text and wires the up and down buttons to
 * onClick. Pressing the enabled button disables it, enables the other and reports 0 for up or 1
 * for down to the SwitchCallback. Because onClick calls the callback directly,
 * setSwitchClickCallback must be called before the first click.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mm.michat.R;

public class SwitchTV extends RelativeLayout implements View.OnClickListener{
	public Button upButton = null;
	public Button downButton = null;
	SwitchCallback switchCallback = null;

	public SwitchTV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setSwitchClickCallback(SwitchCallback switchCallback){
		this.switchCallback = switchCallback;
	}

	public SwitchTV(Context paramContext) {
		this(paramContext, null);
	}

	/**
	 * Inflates with this view as the root, so both buttons exist as children before findViewById
	 * looks them up.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_switch_text, this);
		downButton = (Button)findViewById(R.id.down_btn);
		upButton = (Button)findViewById(R.id.up_btn);
		downButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View view) {
        // A press on the button that is already disabled returns early, so repeated taps send no
        // duplicate callback.
        if(view.getId() == R.id.up_btn){
			if(!upButton.isEnabled()){
				return;
			}
			upButton.setEnabled(false);
			downButton.setEnabled(true);
			switchCallback.onSwitch(0);

		}else if(view.getId() == R.id.down_btn){
			if(!downButton.isEnabled()){
				return;
			}
			upButton.setEnabled(true);
			downButton.setEnabled(false);
			switchCallback.onSwitch(1);
		}
    }

    public interface SwitchCallback{
    	void onSwitch(int switchType);
	}
}
