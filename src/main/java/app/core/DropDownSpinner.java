package app.core;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view showing the selected item of a list; a tap (or {@link #expand()}) opens the list in
 * a drop-down and a pick is reported to the listener.
 *
 * @param <S> the spinner type handed to the listener
 */
public class DropDownSpinner<S extends DropDownSpinner<S>> extends AppCompatTextView {

    /** Told which item was picked. */
    public interface OnItemSelectedListener<S extends DropDownSpinner> {

        void onItemSelected(S view, int position, long id, Object item);
    }

    private final List<Object> items = new ArrayList<>();
    private final ListPopupWindow popup;
    private OnItemSelectedListener<S> listener;
    private int selectedIndex = -1;

    public DropDownSpinner(Context context) {
        this(context, null);
    }

    public DropDownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setSelectedIndex(position);
                if (listener != null) {
                    listener.onItemSelected(self(), position, id, items.get(position));
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    /** Replaces the items and shows the first one. */
    public <T> void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    /** Shows the item at the index without telling the listener. */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            selectedIndex = -1;
            setText(null);
            return;
        }
        selectedIndex = index;
        setText(String.valueOf(items.get(index)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<S> listener) {
        this.listener = listener;
    }

    /** Opens the drop-down list, if there is anything to show. */
    public void expand() {
        if (!items.isEmpty() && isAttachedToWindow()) {
            popup.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        popup.dismiss();
        super.onDetachedFromWindow();
    }
}
