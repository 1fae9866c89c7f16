/*
 * Triggers periodic repaints for elements held in three render queues, chosen by an int type of 0,
 * 1 or 2. The constructor starts a thread that wakes every 200 ms and advances two tick counters.
 * That thread refreshes the canvas only when a blink or frame phase is due and some queue has
 * pending work. drawFrame reads the same phase flags and passes them to the chosen queue. Setting
 * running to false ends the thread after its current sleep.
 */
package ru.talrolor.core;

import javax.microedition.lcdui.Graphics;

import ru.TVMIDlet;

public final class Animator implements Runnable {
  public boolean running = true;
  private RenderQueue thirdQueue;
  private RenderQueue secondQueue;
  private RenderQueue firstQueue;
  /**
   * Starts at 200, so the first pass is a blink phase; the value then alternates 0 and 200, making
   * every second pass a blink phase.
   */
  private int blinkTick = 200;
  /**
   * Starts at 2000, so the first pass is a frame phase; the value then climbs 0, 200, ..., 2000,
   * so frame phases recur every 11 passes.
   */
  private int frameTick = 2000;

  public Animator() {
      this.thirdQueue = new RenderQueue();
      this.secondQueue = new RenderQueue();
      this.firstQueue = new RenderQueue();
      new Thread(this).start();
  }

  /**
   * Type values other than 0, 1 and 2 draw nothing, just as addElement and removeElement ignore
   * them.
   */
  public final void drawFrame(Graphics graphics, int type, boolean advance) {
    boolean blinkPhase = this.isBlinkPhase();
    boolean framePhase = this.isFramePhase();
    switch (type) {
    case 0:
        this.firstQueue.paint(graphics, blinkPhase, framePhase, advance);
        return;
    case 1:
        this.secondQueue.paint(graphics, blinkPhase, framePhase, advance);
        return;
    case 2:
        this.thirdQueue.paint(graphics, blinkPhase, framePhase, advance);
    default:
    }
  }

  public final void run() {
    while (this.running) {
      boolean isBlinkPhase = this.isBlinkPhase();
      boolean isFramePhase = this.isFramePhase();
      boolean needRepaint = isBlinkPhase || isFramePhase ? this.thirdQueue.hasPending() ||
          this.secondQueue.hasPending() ||
          this.firstQueue.hasPending() : false;
      if (needRepaint) {
        TVMIDlet.getCanvas().refresh();
      }

      try {
        Thread.sleep(200L);
      } catch (Exception exception) {
      }

      if (this.frameTick < 2000) {
          this.frameTick += 200;
      } else {
          this.frameTick = 0;
      }

      if (this.blinkTick < 200) {
          this.blinkTick += 200;
      } else {
          this.blinkTick = 0;
      }
    }

  }

  private boolean isBlinkPhase() {
    return this.blinkTick == 200;
  }

  private boolean isFramePhase() {
    return this.frameTick == 2000;
  }

  public final void addElement(Element element, int type) {
    switch (type) {
    case 0:
        this.firstQueue.addItem(element);
        return;
    case 1:
        this.secondQueue.addItem(element);
        return;
    case 2:
        this.thirdQueue.addItem(element);
    default:
    }
  }

  public final void removeElement(Element element, int type) {
    switch (type) {
    case 0:
      this.firstQueue.removeItem(element);
      return;
    case 1:
      this.secondQueue.removeItem(element);
      return;
    case 2:
      this.thirdQueue.removeItem(element);
    default:
      return;
    }
  }
}
