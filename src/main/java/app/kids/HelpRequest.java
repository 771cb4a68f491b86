package app.kids;

import java.io.Serializable;

/** Просьба о помощи (SOS): the number is dialled and the family server is told. */
public final class HelpRequest implements Serializable {
    public final String title;
    public final String detail;
    public final String number;

    public HelpRequest(String title, String detail, String number) {
        this.title = title;
        this.detail = detail;
        this.number = number;
    }
}
