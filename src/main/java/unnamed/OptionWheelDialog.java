package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Wheel dialog for picking one of a list of texts. On submit the listener gets the index and the
 * text of the selected option.
 */
public class OptionWheelDialog extends WheelDialog {
    private final String[] options;
    private boolean cycleDisable;
    private int selectedIndex;
    private OnOptionSelectedListener onOptionSelectedListener;

    public OptionWheelDialog(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /**
     * With true the wheel stops at the first and last option instead of turning endlessly.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * Option selected when the dialog opens.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.onOptionSelectedListener = listener;
    }

    @Override
    protected View makeWheel() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setTextColor(0xFF999999, textColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setItems(Arrays.asList(options));
        wheelView.setSelectedIndex(selectedIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
            }
        });
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onOptionSelectedListener != null && selectedIndex >= 0 && selectedIndex < options.length) {
            onOptionSelectedListener.onOptionSelected(selectedIndex, options[selectedIndex]);
        }
    }

    /**
     * Told of the option chosen with 确定.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int index, String item);
    }
}
