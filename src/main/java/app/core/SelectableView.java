package app.core;

/**
 * A BaseView that also accepts a selection callback and selection-mode flags.
 */
public interface SelectableView extends BaseView {
  void setSelectionCallback(SelectionCallback selectionCallback);
  void setSelectable(boolean selectable);
  void setMultiSelect(boolean multiSelect);
}
