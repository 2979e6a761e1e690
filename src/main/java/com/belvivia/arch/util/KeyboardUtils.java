/*
 * Shows and hides the soft keyboard for a view through InputMethodManager, adjusts EditText length
 * filters, and clears InputMethodManager fields that point at views of a given context.
 * hideKeyboard takes the manager from the target's own context, while the other show and hide
 * methods get it from AppContext. showKeyboard makes the view focusable and focused before asking
 * for the keyboard. The delayed variants post that same call to the view's message queue.
 */
package com.belvivia.arch.util;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 键盘管理的工具类，只需要传入一个View，就可以通过该工具类来控制主键盘的弹出和收回
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void clearInputMethodLeak(Context context){
        if(context == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The three fields are read by reflection in this order; the loop stops at the first one
        // holding a view from a different context or at any reflection error, so later fields are
        // left alone.
        String [] arr = new String[]{"mCurRootView","mServedView","mNextServedView"};
        Field f;
        Object obj_get;
        for (int i = 0;i < arr.length;i ++) {
            String param = arr[i];
            try{
                Class<?> iml_class = imm.getClass();
                f = iml_class.getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // A null or non-View field is skipped and the next field is checked.
                if ((obj_get == null) || !(obj_get instanceof View)) {
                    continue;
                }
                View v_get = (View) obj_get;
                if(v_get.getContext() == context) {
                    // Nulling the field means the manager no longer references this view, nor
                    // through it the context passed in.
                    f.set(imm, null);
                } else {
                    break;
                }
            }catch (Throwable t){
                t.printStackTrace();
                break;
            }
        }
    }

    public static void hideKeyboard(EditText target) {
        // Unlike the other helpers there is no null check on target; the flag 0 adds no extra hide
        // conditions.
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideKeyboardAndClearFocus(View target) {
        if (target != null) {
            hideKeyboardFrom(target);
            target.clearFocus();
        }
    }

    public static void hideKeyboardFrom(View target) {
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static boolean isKeyboardActive(){
        InputMethodManager imm = (InputMethodManager) AppContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    public static void showKeyboard(View target) {
        if (target == null) {
            return;
        }
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        // Focus is requested first because the input method serves the focused view; SHOW_IMPLICIT
        // marks the request as not explicitly made by the user.
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) AppContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardDelayed(View target) {
        // Waits 250 ms before showing.
        showKeyboardWithDelay(target, 250);
    }

    public static void showKeyboardWithDelay(final View target, int delay) {
        if (target == null) {
            return;
        }
        // The runnable runs on the view's UI thread after delay milliseconds and uses target as it
        // is at that moment.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(target);
            }
        }, delay);

    }
    /** 设置输入框的最大长度：替换已有的 LengthFilter，保留其余过滤器。 */
    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : editText.getFilters()) {
            // Every existing LengthFilter is dropped so limits never stack, while other filters
            // keep their order: [caps, Length(10)] with 20 becomes [caps, Length(20)].
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        // A negative maxLength leaves no length limit at all.
        if (maxLength >= 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
