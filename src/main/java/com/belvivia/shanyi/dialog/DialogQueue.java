/*
 * Serializes dialog display: DialogHolders wait in one static priority queue, and showNext peeks
 * at the head and shows it. The shown holder stays in the queue as current until removeCurrent
 * takes it out. canShow allows a new dialog only while the queue is enabled and showingCount is
 * below 1. enqueue ties each holder's dismissal to advancing the queue, and a disabled queue makes
 * the next enqueue replace the current dialog.
 */
package com.belvivia.shanyi.dialog;

import com.belvivia.arch.event.EventBus2;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.util.PriorityQueue;

public class DialogQueue {
  public static final int TIMEOUT_MS = 1000;
  public static final int SHORT_DELAY = 100;
  public static final int LONG_DELAY = 333;

  /**
   * 高优先级
   */
  public static final int PRIORITY_HIGH = 20;

  /**
   * 中等优先级
   */
  public static final int PRIORITY_MEDIUM = 10;

  /**
   * 低优先级
   */
  public static final int PRIORITY_LOW = 5;

  /**
   * 最低优先级
   */
  public static final int PRIORITY_MIN = 2;

  private static DialogQueue instance;
  private static PriorityQueue<DialogHolder> queue = new PriorityQueue<>();

  private Logger logger = XLog.tag(DialogQueue.class.getSimpleName()).build();

  private int showingCount;

  private DialogHolder current;

  public boolean enabled = true;

  public static DialogQueue getInstance() {
    if (instance == null) {
      synchronized (DialogQueue.class) {
        if (instance == null) {
          instance = new DialogQueue();
        }
      }
    }
    return instance;
  }

  /**
   * Clamped at 0 because both cancel and the dismiss listener decrement the count.
   */
  private void decrementShowingCount() {
    showingCount--;
    if (showingCount < 0) {
      showingCount = 0;
    }
  }

  private void removeCurrentAndShowNext() {
    try {
      removeCurrent();
      showNext();
    } catch (Exception ex) {
      logger.d("删除出错啦！");
    }
  }

  /**
   * 删除对象池中的第一个弹框
   */
  private void removeCurrent() {
    if (current != null) {
      remove(null);
    } else {
      logger.d("已经删除了,对象不存在！");
    }
  }

  /**
   * Re-enables the queue before showing, undoing disable(). A show() result of 0 counts the head
   * as showing, 1 drops it and tries the next head, and any other value leaves it as current
   * without counting it.
   */
  private void showNext() {
    if (queue != null && queue.isEmpty()) {
      return;
    }
    enable();
    current = queue.peek();
    if (current != null) {
      int state = current.show();
      if (state == 0) {
        showingCount++;
      }
      if (state == 1) {
        removeCurrentAndShowNext();
      }
    } else {
      logger.d("任务队列为空...");
    }
  }

  /**
   * 是否能够显示下一个
   */
  public boolean canShow() {
    return enabled && showingCount < 1;
  }

  /**
   * 清空对象池
   */
  public void clear() {
    showingCount = 0;
    queue.clear();
    if (current != null) {
      current.dismiss();
      current = null;
    }
  }

  /**
   * Frees one showing slot. If current has this priority it is dropped and the next dialog is
   * shown; otherwise a waiting head with that priority is removed.
   */
  public void cancel(int priority) {
    decrementShowingCount();
    if (current != null && current.getPriority() == priority) {
      removeCurrentAndShowNext();
    } else if (queue != null && queue.peek() != null && queue.peek().getPriority() == priority) {
      remove(queue.peek());
    }
  }

  /**
   * 是否有弹框正在显示
   */
  public boolean isShowing() {
    return showingCount > 0;
  }

  /**
   * 将对象加入队列中判断是否需要切换下一个对象
   */
  public void enqueue(DialogHolder holder) {
    // The listener frees the slot, advances the queue when allowed, then forwards to the holder's
    // own dismiss listener.
    if (holder != null) {
      // 设置该弹框消失的时候回调
      holder.setOnDismissListener(
          dialog -> {
            decrementShowingCount();
            if (canShow()) {
              removeCurrentAndShowNext();
            }
            if (holder.getDismissListener() != null) {
              holder.getDismissListener().onDismiss(dialog);
            }
          });
      queue.add(holder);
      if (canShow()) {
        showNext();
      } else {
        if (!enabled) {
          removeCurrentAndShowNext();
        }
      }
    }
  }

  /**
   * null stands for current, which is how removeCurrent calls it.
   */
  public void remove(DialogHolder holder) {
    if (holder == null) {
      queue.remove(current);
    } else {
      queue.remove(holder);
    }
    if (queue.size() == 0) {
      EventBus2.post(new DialogQueueEmptyEvent());
    }
  }

  public void enable() {
    enabled = true;
  }

  public void disable() {
    enabled = false;
  }
}
