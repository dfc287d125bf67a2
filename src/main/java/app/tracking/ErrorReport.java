package app.tracking;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

/**
 * Class to report an error, including exception and legitimacy.
 */
public class ErrorReport extends ErrorBase implements Attachable {

    /**
     * Every report starts timestamped now and flagged LEGIT until setLegit(false) is called.
     */
    public ErrorReport() {
        setTimestamp(System.currentTimeMillis());
        setFlag(ReportFlag.LEGIT);
    }

    /**
     * Constructor with description
     * @param description Common problem description
     */
    public ErrorReport(String description) {
        this();
        setMessage(description);
    }

    /**
     * Constructor with Throwable
     * @param ex Exception of the error
     */
    public ErrorReport(Throwable ex) {
        this();
        // A null exception gives a null message.
        setMessage(stackTraceOf(ex));
    }

    /**
     * Turn exception stack-trace to a string
     * @param ex Exception of the error
     * @return The stack-trace of the exception
     */
    private String stackTraceOf(Throwable ex) {

        if (ex == null) {
            return null;
        }

        String ret = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);

            Throwable cause = ex;
            // Walks the cause chain until getCause returns null, printing each cause after the top
            // trace.
            while ((cause = cause.getCause()) != null) {
                cause.printStackTrace(pw);
            }

            // The text is read before closing; if anything throws, the result stays null.
            ret = sw.toString();
            pw.close();
            sw.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Set legitimacy of the error
     * @param yes true for legit error, otherwise alien error
     * @return this object
     */
    public ErrorReport setLegit(boolean yes) {
        // Returns this so calls can be chained after construction.
        setFlag(yes ? ReportFlag.LEGIT : ReportFlag.ALIEN);
        return this;
    }

    @Override
    public void attachTo(EventContainer container, String key) {
        // Uses the first group whose key equals key, otherwise creates and adds one; key must not
        // be null.
        EventGroup group = null;
        if (container.getGroupCount() > 0) {

            Iterator<EventGroup> iter = container.getGroups().iterator();
            while (iter.hasNext()) {
                EventGroup current = iter.next();
                if (key.equals(current.getKey())) {
                    group = current;
                    break;
                }
            }
        }

        if (group == null) {
            group = new EventGroup();
            group.setKey(key);
            container.addGroup(group);
        }

        group.addError(this);
    }
}
