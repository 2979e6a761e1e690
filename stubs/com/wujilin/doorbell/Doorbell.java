// Stand-in (not the real library): replaces Doorbell's com.wujilin.doorbell.Doorbell, which is not served.
// Starts activities with extras; a Door set with door(...) gates the start (the app uses it for "login first").
package com.wujilin.doorbell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.wujilin.doorbell.starter.Starters;

import java.io.Serializable;
import java.util.ArrayList;

public final class Doorbell {

    private final Starter starter;
    private Intent intent;
    private Door door;
    private int requestCode = -1;
    private int enterAnim;
    private int exitAnim;
    private boolean transition;
    private boolean startable;

    private Doorbell(Starter starter) {
        this.starter = starter;
    }

    public static Doorbell with(Starter starter) {
        return new Doorbell(starter);
    }

    public static Doorbell with(Context context) {
        return new Doorbell(Starters.newStarter(context));
    }

    /**
     * Rings the door without starting anything: when {@link Door#test()} passes,
     * {@link Door#onAllow()} runs and true comes back; otherwise {@link Door#onBlock()} runs and
     * false comes back. {@link Door#onComplete()} runs in both cases.
     */
    public static boolean ring(Door door) {
        if (door == null) {
            return true;
        }
        boolean allowed = door.test();
        if (allowed) {
            door.onAllow();
        } else {
            door.onBlock();
        }
        door.onComplete();
        return allowed;
    }

    /** With no activity behind the starter (a detached fragment), nothing will start. */
    public Doorbell start(Class<?> target) {
        Context context = starter.getActivity();
        this.intent = context == null ? new Intent() : new Intent(context, target);
        this.startable = context != null;
        return this;
    }

    public Doorbell start(Intent intent) {
        this.intent = intent;
        this.startable = intent != null;
        return this;
    }

    public Doorbell door(Door door) {
        this.door = door;
        return this;
    }

    public Doorbell requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Doorbell transition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.transition = true;
        return this;
    }

    public Doorbell extras(Bundle extras) {
        if (extras != null) {
            intent().putExtras(extras);
        }
        return this;
    }

    public Doorbell extra(String name, String value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, CharSequence value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, int value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, long value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, float value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, double value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, boolean value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, Parcelable value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, Serializable value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, Bundle value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, String[] value) {
        intent().putExtra(name, value);
        return this;
    }

    public Doorbell extra(String name, int[] value) {
        intent().putExtra(name, value);
        return this;
    }

    /** A list of parcelables goes in as such; any other list goes in as a Serializable. */
    public Doorbell extra(String name, ArrayList<?> value) {
        if (value != null && !value.isEmpty() && allParcelable(value)) {
            @SuppressWarnings("unchecked")
            ArrayList<? extends Parcelable> parcelables = (ArrayList<? extends Parcelable>) value;
            intent().putParcelableArrayListExtra(name, parcelables);
        } else {
            intent().putExtra(name, (Serializable) value);
        }
        return this;
    }

    /**
     * Starts the page. With a door, the page starts only when {@link Door#test()} passes (then
     * {@link Door#onAllow()}); otherwise {@link Door#onBlock()} runs instead. Returns whether the
     * page was started.
     */
    public boolean ring() {
        if (intent == null) {
            throw new IllegalStateException("start(...) was not called");
        }
        boolean allowed = door == null || door.test();
        if (allowed && !startable) {
            // no activity to start from any more
            allowed = false;
        } else if (allowed) {
            starter.startActivity(intent, requestCode, null);
            if (transition) {
                starter.overridePendingTransition(enterAnim, exitAnim);
            }
            if (door != null) {
                door.onAllow();
            }
        } else {
            door.onBlock();
        }
        if (door != null) {
            door.onComplete();
        }
        return allowed;
    }

    private Intent intent() {
        if (intent == null) {
            throw new IllegalStateException("start(...) must come before extras");
        }
        return intent;
    }

    private static boolean allParcelable(ArrayList<?> list) {
        for (Object o : list) {
            if (!(o instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }
}
