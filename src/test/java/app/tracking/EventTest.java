/*
 * JUnit checks of how CountEvent and CustomEvent filter and convert properties, how ErrorReport
 * builds messages and flags, and how attachTo files items into an EventContainer by key. Each test
 * builds its own container and a fresh property map, so the tests share no state.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class EventTest {

    /**
     * Seven entries, one per type: string, int, long, float, double, boolean and null. The tests
     * expect only the five string or numeric entries to be kept.
     */
    private static Map<String, Object> props() {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("s", "text");
        props.put("i", 3);
        props.put("l", 4L);
        props.put("f", 2.9f);
        props.put("d", -2.9);
        props.put("b", true);
        props.put("n", null);
        return props;
    }

    @Test
    public void countEventJoinsTheGroupOfItsKey() {
        EventContainer container = new EventContainer();
        new CountEvent("open", props()).attachTo(container, "k");
        CountEvent event = container.getGroups().get(0).getCountEvents().get(0);
        assertEquals("k", container.getGroups().get(0).getKey());
        assertEquals("open", event.getName());
        assertEquals(1, event.getCount());
        // Five of the seven entries survive; the boolean and the null are dropped.
        assertEquals(5, event.getProperties().size());
    }

    @Test
    public void propertiesKeepUsableValuesTruncatedAndAtMostTen() {
        Map<String, PropertyValue> kept = new CountEvent("e", props()).getProperties();
        assertEquals("text", kept.get("s").getStringValue());
        assertEquals(Long.valueOf(3), kept.get("i").getLongValue());
        assertEquals(Long.valueOf(4), kept.get("l").getLongValue());
        // Floats and doubles are truncated toward zero: 2.9f gives 2, and -2.9 gives -2, not -3.
        assertEquals(Long.valueOf(2), kept.get("f").getLongValue());
        assertEquals(Long.valueOf(-2), kept.get("d").getLongValue());
        assertFalse(kept.containsKey("b") || kept.containsKey("n"));

        Map<String, Object> many = props();
        for (int i = 0; i < 8; i++) {
            many.put("x" + i, i);
        }
        // props plus eight extras make fifteen entries, thirteen of them usable, yet only ten are
        // kept.
        assertEquals(10, new CustomEvent("e", many, 0, 0).getProperties().size());
        // An empty map yields null, not an empty map.
        assertNull(new CountEvent("e", new HashMap<String, Object>()).getProperties());
    }

    @Test
    public void customEventCountsAndValues() {
        CustomEvent set = new CustomEvent("buy", props(), 250, 3);
        assertEquals(3, set.getCount());
        assertEquals(250, set.getValue());
        // Value -1 becomes 0, and count 0 becomes 1.
        CustomEvent unset = new CustomEvent("buy", props(), -1, 0);
        assertEquals(1, unset.getCount());
        assertEquals(0, unset.getValue());

        Map<String, Object> props = props();
        EventPayload payload = CustomEvent.createPayload("buy", "cart", props);
        assertEquals("buy", payload.eventId);
        assertEquals("cart", payload.label);
        assertSame(props, payload.properties);
        assertEquals("buycart", CustomEvent.joinNames("buy", "cart", props));
    }

    @Test
    public void errorReportMessagesAndFlags() {
        ErrorReport report = new ErrorReport(new RuntimeException("outer", new IllegalStateException("inner")));
        // The message starts with the outer throwable's toString, and the cause's toString follows
        // on a line of its own.
        assertTrue(report.getMessage().startsWith("java.lang.RuntimeException: outer"));
        assertTrue(report.getMessage().contains("\njava.lang.IllegalStateException: inner"));
        assertEquals(ReportFlag.LEGIT, report.getFlag());
        // A null throwable gives a null message rather than an exception.
        assertNull(new ErrorReport((Throwable) null).getMessage());
        assertEquals("broken", new ErrorReport("broken").getMessage());
        assertEquals(ReportFlag.ALIEN, report.setLegit(false).getFlag());
        assertEquals(ReportFlag.LEGIT, report.setLegit(true).getFlag());
    }

    @Test
    public void attachToReusesTheGroupOfAnEqualKey() {
        EventContainer container = new EventContainer();
        new CountEvent("a", props()).attachTo(container, "k");
        // new String makes a distinct but equal key, so this checks that groups are matched by
        // equals, not by identity.
        new CustomEvent("b", props(), 1, 1).attachTo(container, new String("k"));
        new ErrorReport("c").attachTo(container, "k");
        new ErrorReport("d").attachTo(container, "other");
        // Three items share the group for k; the fourth key starts a second group.
        assertEquals(2, container.getGroupCount());
        EventGroup group = container.getGroups().get(0);
        assertEquals(1, group.getCountEvents().size());
        assertEquals(1, group.getCustomEvents().size());
        assertEquals("c", group.getErrors().get(0).getMessage());
        assertEquals("d", container.getGroups().get(1).getErrors().get(0).getMessage());

        container.setItems(null);
        new ErrorReport("e").attachTo(container, "k");
        // After the group list is cleared, attaching recreates it with a single group.
        assertEquals(1, container.getGroupCount());
    }
}
