// Stand-in for MaterialSearchView (com.miguelcatalan): a search bar laid over the toolbar.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: back button, text field and clear button. Hidden until the menu item is tapped;
 * reports text changes and submits to the query listener and opening/closing to the view
 * listener. Back closes it.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText input;
    private final ImageButton backButton;
    private final ImageButton clearButton;
    private OnQueryTextListener queryListener;
    private SearchViewListener viewListener;
    private boolean open;
    private int animationDuration = 400;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new ImageButton(context);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setVisibility(GONE);
        bar.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText(null);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (queryListener != null && open) {
                    queryListener.ˊ(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (queryListener != null && queryListener.ˋ(input.getText().toString())) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.viewListener = listener;
    }

    /** Tapping the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch(true);
                return true;
            }
        });
    }

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setCloseIcon(Drawable drawable) {
        clearButton.setImageDrawable(drawable);
    }

    public void setBackIcon(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public boolean isSearchOpen() {
        return open;
    }

    /** Same as {@link #isSearchOpen()}. */
    public boolean ˎ() {
        return isSearchOpen();
    }

    /** Shows the search bar (fading in when animate) and focuses the text field. */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(animationDuration).start();
        }
        input.requestFocus();
        if (!open) {
            open = true;
            if (viewListener != null) {
                viewListener.ˋ();
            }
        }
    }

    /** Same as {@link #showSearch(boolean)}. */
    public void ˏ(boolean animate) {
        showSearch(animate);
    }

    /** Hides the bar, clears the text and tells the view listener. */
    public void closeSearch() {
        if (!open) {
            return;
        }
        input.setText(null);
        hideKeyboard();
        clearFocus();
        setVisibility(GONE);
        open = false;
        if (viewListener != null) {
            viewListener.ˊ();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (open && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            closeSearch();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /** Query listener: ˊ on every text change, ˋ on submit; return true when handled. */
    public interface OnQueryTextListener {

        boolean ˊ(String newText);

        boolean ˋ(String query);
    }

    /** Query listener under its obfuscated name. */
    public interface u131 extends OnQueryTextListener {
    }

    /** Told ˋ when the search opens and ˊ when it closes. */
    public interface SearchViewListener {

        void ˋ();

        void ˊ();

        /** A further callback that the app's listeners implement (all as no-ops); never called here. */
        default void ॱ() {
        }
    }

    /** Search view listener under its obfuscated name. */
    public interface If extends SearchViewListener {
    }
}
