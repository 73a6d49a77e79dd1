/*
 * Holds one drum pattern parsed by Gson from decrypted JSON: a name, a tempo and an ordered list
 * of steps, each listing the note codes struck together and the time before the next step.
 */
package com.telsanix.main.ui.guji;

import java.util.List;

public class BeginnerBeanCopy {

    private String name;

    private int bpm; //100

    private List<DataNotes> notes;

    public String getName() {
        return name;
    }

    public List<DataNotes> getNotes() {
        return notes;
    }

    public int getBpm() {
        // A bpm missing from the JSON, which Gson leaves at 0, reads as 100.
        return bpm == 0 ? 100 : bpm;
    }

    public static class DataNotes {
        private int[] note;
        private long time;

        public int[] getNote() {
            return note;
        }

        public long getTime() {
            return time;
        }
    }

}
