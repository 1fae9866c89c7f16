/*
 * Stores a caller-set integer state; run returns whatever the subclass's execute returns.
 */
package ru.a.a.tasks;

public abstract class BaseAction {
    protected int state;

    public void setState(int state) {
        this.state = state;
    }

    public final boolean run() {
        return execute();
    }

    protected abstract boolean execute();
}
