/*
 * Reads the screen, extras and steps system properties and builds the first Intent from them. If a
 * screen is named, the launcher is started first and that screen goes on top of it. After the
 * start and after each step, 1.5 seconds of real time pass so server replies can land. Then the
 * top screen's class, its visible texts and the latest toast are printed.
 */
package com.telsanix.main;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens the app in Robolectric at its launcher, or at the screen named by
 * -Dscreen with -Dextras, runs the -Dsteps a person would, prints what the screen shows and writes
 * target/screen.png. Left out of the test run; ./start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void open() throws Exception {
        // Started before any screen, so requests sent while the first screen opens find the
        // server; a null result is ignored.
        Device.server();
        Device device = new Device();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            // Names starting with "com." are taken as given; any other name is resolved relative
            // to com.telsanix.main, dropping one leading dot, so ".FooActivity" and "FooActivity"
            // both become com.telsanix.main.FooActivity.
            String name = screen.startsWith("com.") ? screen : "com.telsanix.main." + screen.replaceFirst("^\\.", "");
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name).asSubclass(Activity.class));
        }
        // Entries are key=value separated by ';', for example "id=i:5;vip=b:true;name=x". Only the
        // first '=' splits, so values may contain '='. Entries without '=' are skipped.
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (value.startsWith("i:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(2)));
                } else if (value.startsWith("b:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        if (!screen.isEmpty()) {
            // As `am start` on the app's running process: the launcher screen ran first.
            device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        }
        // The target Intent carries the extras and ends up as the top screen.
        device.start(intent);
        device.run(1500);
        show(device, "start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            // A limit of 3 keeps any ':' inside typed text. For example, "type:edit:a:b" types
            // "a:b", and "item:list:2" taps row 2 of list.
            String[] p = step.trim().split(":", 3);
            switch (p[0]) {
                case "tap": device.tap(p[1]); break;
                case "item": device.tapItem(p[1], Integer.parseInt(p[2])); break;
                case "type": device.type(p[1], p.length > 2 ? p[2] : ""); break;
                case "back": device.back(); break;
                case "launch": device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)); break;
                // Advances the main looper's clock by the given milliseconds instead of waiting in
                // real time.
                case "wait": device.pass(Long.parseLong(p[1])); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            device.run(1500);
            show(device, step);
        }
        // The path is relative to the working directory the run starts in.
        device.screenshot("target/screen.png");
        System.out.println("screenshot: app/target/screen.png");
    }

    private static void show(Device device, String step) {
        System.out.println("== after " + step + ": " + (device.top() == null ? "(no screen)" : device.top().getClass().getName()));
        for (String t : device.texts()) {
            System.out.println("   " + t);
        }
        // Prints whichever toast is latest in the run, which may have been raised by an earlier
        // step.
        if (Device.toast() != null) {
            System.out.println("   (toast) " + Device.toast());
        }
    }
}
