package app.kids;

/** One wifi access point the phone sees: its BSSID, signal level (dBm) and frequency (MHz). */
public final class WifiSample {
    public final String bssid;
    public final int signal;
    public final int frequency;

    public WifiSample(String bssid, int signal, int frequency) {
        this.bssid = bssid;
        this.signal = signal;
        this.frequency = frequency;
    }
}
