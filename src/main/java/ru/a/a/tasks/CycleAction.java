/*
 * Base for actions that move a CheckItem to its next option, wrapping from the last option back to
 * the first and leaving read-only items unchanged.
 */
package ru.a.a.tasks;

import ru.ui.item3.CheckItem;

public abstract class CycleAction extends BaseAction {
    private CheckItem currentItem;

    public CycleAction(CheckItem currentItem) {
        this.currentItem = currentItem;
    }

    public final boolean cycleIndex() {
        if (!currentItem.isReadOnly()) {
            // Holds the last valid index: with 3 options it is 2, so index 2 wraps to 0 and index
            // 1 becomes 2.
            int size = currentItem.getOptions().size() - 1;
            int currentIndex = currentItem.getIndex();
            if (currentIndex + 1 > size) {
                currentIndex = 0;
            } else {
                currentIndex += 1;
            }
            currentItem.setIndex(currentIndex);
        }
        // Returns false even when the index was changed.
        return false;
    }

    protected final boolean execute() {
        return cycleIndex();
    }

}
