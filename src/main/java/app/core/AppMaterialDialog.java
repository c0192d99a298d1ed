package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import java.util.Collection;

/**
 * The app's material dialog, built on the material-dialogs library. The app reaches it under
 * several names, each a subclass of the one before: {@link AlertDialogBuilder}, {@link AppDialog},
 * this one (with the builder {@link If}, the button callback {@link ButtonListener} that every
 * callback type extends, and the list callback {@link SingleChoiceCallback}), {@link LoadingDialog}
 * and {@link MaterialDialog}. Every builder creates a {@link MaterialDialog}, which is all of the
 * names at once, so a dialog can be handed to any of the callback types.
 */
public class AppMaterialDialog extends AppDialog {

    protected AppMaterialDialog(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    /** The custom view (getCustomView). */
    public View ʻ() {
        return getCustomView();
    }

    /** The list set with adapter(...), or null. */
    public RecyclerView ʼ() {
        return recyclerView;
    }

    /** The button of the given action (getActionButton). */
    public View ˎ(DialogAction which) {
        return getActionButton(which);
    }

    /** Changes the text of the given button (setActionButton). */
    public void ˊ(DialogAction which, CharSequence text) {
        setActionButton(which, text);
    }

    /** Called when a button is pressed. */
    public interface ButtonListener {
        void ˊ(AppMaterialDialog dialog, DialogAction which);
    }

    /** Called when an item of a single-choice list is picked; true accepts the choice. */
    public interface SingleChoiceCallback {
        boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** The builder under its short name. */
    public static class If extends Base<If> {

        public If(Context context) {
            super(context);
        }
    }

    /**
     * Collects a dialog's title, content, list, buttons and callbacks; {@link #build()} makes the
     * dialog. Methods come under their plain names and under the short names the app also uses.
     */
    public abstract static class Base<B extends Base<B>> {

        private final Context context;
        private CharSequence title;
        private Drawable icon;
        private CharSequence content;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private SingleChoiceCallback singleChoiceCallback;
        private View customView;
        private int customViewRes;
        private boolean wrapInScroll;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonListener positiveCallback;
        private ButtonListener negativeCallback;
        private Integer actionColor;
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;
        private boolean autoDismiss = true;
        private boolean progress;
        private boolean progressIndeterminate;
        private int progressMax;
        private DialogInterface.OnDismissListener dismissListener;

        protected Base(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        // Title, icon and content

        public B title(CharSequence text) {
            title = text;
            return self();
        }

        public B title(int res) {
            return title(context.getText(res));
        }

        public B setTitle(CharSequence text) {
            return title(text);
        }

        public B setTitle(int res) {
            return title(res);
        }

        public B ˊ(CharSequence text) {
            return title(text);
        }

        public B ˏ(int res) {
            return title(res);
        }

        public B setIcon(Drawable drawable) {
            icon = drawable;
            return self();
        }

        public B content(CharSequence text) {
            content = text;
            return self();
        }

        public B setMessage(CharSequence text) {
            return content(text);
        }

        public B setMessage(int res) {
            return content(context.getText(res));
        }

        /** Sets the list items. */
        public B setMessage(CharSequence[] choices) {
            return items(choices);
        }

        // List

        public B items(CharSequence... choices) {
            items = choices;
            return self();
        }

        public B items(Collection<? extends CharSequence> choices) {
            return items(choices.toArray(new CharSequence[0]));
        }

        public B setItems(Collection<? extends CharSequence> choices) {
            return items(choices);
        }

        public B ˎ(CharSequence... choices) {
            return items(choices);
        }

        public B ˎ(Collection<? extends CharSequence> choices) {
            return items(choices);
        }

        /** Makes the list single-choice with {@code selected} preselected (-1 for none). */
        public B itemsCallbackSingleChoice(int selected, SingleChoiceCallback callback) {
            selectedIndex = selected;
            singleChoiceCallback = callback;
            return self();
        }

        public B setSingleChoiceItems(int selected, SingleChoiceCallback callback) {
            return itemsCallbackSingleChoice(selected, callback);
        }

        public B ˎ(int selected, SingleChoiceCallback callback) {
            return itemsCallbackSingleChoice(selected, callback);
        }

        /** Shows the adapter's items in a RecyclerView, available from the dialog afterwards. */
        public B adapter(RecyclerView.Adapter<?> listAdapter, RecyclerView.LayoutManager manager) {
            adapter = listAdapter;
            layoutManager = manager;
            return self();
        }

        public B setAdapter(RecyclerView.Adapter<?> listAdapter, RecyclerView.LayoutManager manager) {
            return adapter(listAdapter, manager);
        }

        public B setRecyclerAdapter(RecyclerView.Adapter<?> listAdapter, RecyclerView.LayoutManager manager) {
            return adapter(listAdapter, manager);
        }

        public B ॱ(RecyclerView.Adapter<?> listAdapter, RecyclerView.LayoutManager manager) {
            return adapter(listAdapter, manager);
        }

        // Custom view

        public B customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            customView = null;
            wrapInScroll = wrapInScrollView;
            return self();
        }

        public B customView(View view, boolean wrapInScrollView) {
            customView = view;
            customViewRes = 0;
            wrapInScroll = wrapInScrollView;
            return self();
        }

        public B setCustomView(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public B setCustomView(View view, boolean wrapInScrollView) {
            return customView(view, wrapInScrollView);
        }

        public B ॱ(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public B ˎ(View view, boolean wrapInScrollView) {
            return customView(view, wrapInScrollView);
        }

        // Buttons

        public B positiveText(CharSequence text) {
            positiveText = text;
            return self();
        }

        public B positiveText(int res) {
            return positiveText(context.getText(res));
        }

        public B setPositiveText(CharSequence text) {
            return positiveText(text);
        }

        public B setPositiveText(int res) {
            return positiveText(res);
        }

        public B ˎ(CharSequence text) {
            return positiveText(text);
        }

        public B ॱ(int res) {
            return positiveText(res);
        }

        public B negativeText(CharSequence text) {
            negativeText = text;
            return self();
        }

        public B negativeText(int res) {
            return negativeText(context.getText(res));
        }

        public B setNegativeText(CharSequence text) {
            return negativeText(text);
        }

        public B setNegativeText(int res) {
            return negativeText(res);
        }

        public B ॱ(CharSequence text) {
            return negativeText(text);
        }

        public B ᐝ(int res) {
            return negativeText(res);
        }

        /** Colours the buttons and the list's selection marks. */
        public B setAccentColor(int color) {
            actionColor = color;
            return self();
        }

        public B onPositive(ButtonListener callback) {
            positiveCallback = callback;
            return self();
        }

        public B setPositiveCallback(ButtonListener callback) {
            return onPositive(callback);
        }

        /** Called when the positive button is pressed. */
        public B setCallback(ButtonListener callback) {
            return onPositive(callback);
        }

        public B ˋ(ButtonListener callback) {
            return onPositive(callback);
        }

        public B onNegative(ButtonListener callback) {
            negativeCallback = callback;
            return self();
        }

        public B setNegativeCallback(ButtonListener callback) {
            return onNegative(callback);
        }

        /** Called when the negative button is pressed. */
        public B setStyle(ButtonListener callback) {
            return onNegative(callback);
        }

        public B ˊ(ButtonListener callback) {
            return onNegative(callback);
        }

        // Behaviour

        public B cancelable(boolean value) {
            cancelable = value;
            return self();
        }

        public B setCancelable(boolean value) {
            return cancelable(value);
        }

        public B ˏ(boolean value) {
            return autoDismiss(value);
        }

        /** Whether a touch outside the dialog closes it. */
        public B ˊ(boolean value) {
            canceledOnTouchOutside = value;
            return self();
        }

        /** Whether pressing a button also closes the dialog (the default). */
        public B autoDismiss(boolean value) {
            autoDismiss = value;
            return self();
        }

        /** Shows a progress bar: a spinning one when indeterminate, else 0..max. */
        public B progress(boolean indeterminate, int max) {
            progress = true;
            progressIndeterminate = indeterminate;
            progressMax = max;
            return self();
        }

        public B dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return self();
        }

        public B ˎ(DialogInterface.OnDismissListener listener) {
            return dismissListener(listener);
        }

        // Result

        public MaterialDialog build() {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder =
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
            if (title != null) {
                builder.title(title);
            }
            if (icon != null) {
                builder.icon(icon);
            }

            View custom = customView;
            if (custom == null && customViewRes != 0) {
                custom = android.view.LayoutInflater.from(context).inflate(customViewRes, null);
            }
            RecyclerView list = null;
            if (adapter != null) {
                list = new RecyclerView(context);
                list.setLayoutManager(layoutManager);
                list.setAdapter(adapter);
                custom = custom == null ? list : stack(custom, list);
            }
            CharSequence message = content;
            if (custom != null && message != null) {
                custom = stack(messageView(message), custom);
                message = null;
            }
            if (message != null) {
                builder.content(message);
            }
            if (items != null) {
                builder.items(items);
                if (singleChoiceCallback != null) {
                    final SingleChoiceCallback choice = singleChoiceCallback;
                    builder.itemsCallbackSingleChoice(selectedIndex,
                            (dialog, itemView, which, text) -> choice.onSelection((AppMaterialDialog) dialog, itemView, which, text));
                }
            } else if (custom != null) {
                builder.customView(custom, wrapInScroll && list == null);
            } else if (progress) {
                builder.progress(progressIndeterminate, progressMax);
            }

            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (negativeText != null) {
                builder.negativeText(negativeText);
            }
            if (actionColor != null) {
                builder.positiveColor(actionColor).negativeColor(actionColor)
                        .neutralColor(actionColor).widgetColor(actionColor);
            }
            final ButtonListener positive = positiveCallback;
            if (positive != null) {
                builder.onPositive((dialog, which) -> positive.ˊ((AppMaterialDialog) dialog, DialogAction.POSITIVE));
            }
            final ButtonListener negative = negativeCallback;
            if (negative != null) {
                builder.onNegative((dialog, which) -> negative.ˊ((AppMaterialDialog) dialog, DialogAction.NEGATIVE));
            }
            builder.cancelable(cancelable);
            if (canceledOnTouchOutside != null) {
                builder.canceledOnTouchOutside(canceledOnTouchOutside);
            }
            builder.autoDismiss(autoDismiss);
            if (dismissListener != null) {
                builder.dismissListener(dismissListener);
            }

            MaterialDialog dialog = new MaterialDialog(builder);
            dialog.recyclerView = list;
            return dialog;
        }

        /** Builds the dialog. */
        public MaterialDialog ॱ() {
            return build();
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public MaterialDialog ˊ() {
            return show();
        }

        private TextView messageView(CharSequence message) {
            TextView view = new TextView(context);
            view.setText(message);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            view.setPadding(0, 0, 0, padding);
            return view;
        }

        private LinearLayout stack(View top, View bottom) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(top, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(bottom, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return layout;
        }
    }
}
