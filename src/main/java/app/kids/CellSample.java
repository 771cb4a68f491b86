package app.kids;

/**
 * One cell the phone sees, for the server to place the child when no fix comes. type is "gsm",
 * "wcdma", "lte" or "nr"; area is the LAC or TAC; serving is 1 for a cell the phone is
 * registered on, else 0.
 */
public final class CellSample {
    public final String type;
    public final int mcc;
    public final int mnc;
    public final int area;
    public final long cid;
    public final int rssi;
    public final int serving;

    public CellSample(String type, int mcc, int mnc, int area, long cid, int rssi, int serving) {
        this.type = type;
        this.mcc = mcc;
        this.mnc = mnc;
        this.area = area;
        this.cid = cid;
        this.rssi = rssi;
        this.serving = serving;
    }
}
