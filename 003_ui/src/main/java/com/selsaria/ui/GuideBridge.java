package com.selsaria.ui;

/**
 * Optional hook through which a map display can plug into the task panel.
 */
public final class GuideBridge {
    /**
     * Stays null until install is called, so display() can return null.
     */
    private static Display display;

    public static void install(Display value) { display = value; }
    public static Display display() { return display; }

    private GuideBridge() {}

    public interface Display {
        boolean supports(PanelData.Snapshot snapshot);
        boolean canTrack(PanelData.Card card);
        boolean tracked(String taskId);
        PanelData.Card trackedCard();
        void track(PanelData.Card card);
        void automatic();
        void toggleMap();
    }
}
