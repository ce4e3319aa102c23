package cn.cyritra.app.driver.model;

/**
 * A notice from the server: title, text (HTML in the detail view) and date.
 */
public class Announcement {
    /**
     * Three plain strings, null until set. info may hold HTML, and nothing here parses it.
     */
    private String title;
    private String info;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
