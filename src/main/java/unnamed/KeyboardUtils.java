package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Soft keyboard and chat input helpers.
 */
public class KeyboardUtils {

    /**
     * Focuses the input and opens the soft keyboard for it.
     */
    /** The emoji the keyboard offers, in pages of EMOTICONS_PER_PAGE with a delete key last. */
    private static final String[] EMOTICONS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE22",
            "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE21", "\uD83D\uDE0E", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83D\uDC4D",
            "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDC8B"};
    private static final int EMOTICONS_PER_PAGE = 20;
    private static final int COLUMNS = 7;

    /**
     * Pages of emoji for the chat keyboard: a tap hands (EmoticonItem, 0, false) to the listener, the
     * delete key (null, 0, true).
     */
    public static PagerAdapter createEmoticonAdapter(final Context context, final EmoticonClickListener listener) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return (EMOTICONS.length + EMOTICONS_PER_PAGE - 1) / EMOTICONS_PER_PAGE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridLayout grid = new GridLayout(context);
                grid.setColumnCount(COLUMNS);
                int end = Math.min(EMOTICONS.length, (position + 1) * EMOTICONS_PER_PAGE);
                for (int i = position * EMOTICONS_PER_PAGE; i <= end; i++) {
                    final boolean isDel = i == end;
                    final EmoticonItem item = isDel ? null : new EmoticonItem(EMOTICONS[i]);
                    TextView key = new TextView(context);
                    key.setText(isDel ? "\u232B" : item.text);
                    key.setTextSize(24);
                    key.setGravity(Gravity.CENTER);
                    key.setPadding(12, 12, 12, 12);
                    key.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onEmoticonClick(item, 0, isDel);
                        }
                    });
                    grid.addView(key);
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Deletes like the keyboard's delete key: the selection, or the character before the cursor.
     */
    public static void deleteClick(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Shows a message summary in a text view.
     */
    public static void setText(TextView textView, String content) {
        textView.setText(content);
    }
}
