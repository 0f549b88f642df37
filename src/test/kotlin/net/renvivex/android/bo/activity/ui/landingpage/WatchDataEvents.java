package net.renvivex.android.bo.activity.ui.landingpage;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import sun.misc.Unsafe;

/**
 * The data events the stand-in watch ({@link Watch}) hands over, as the buffer Play services would pass to the app.
 * Java, because Kotlin cannot subclass the buffer (its entry getter is final under an erased signature). The buffer's
 * constructor needs a Play services DataHolder, whose bytecode the JVM's verifier rejects (Android's accepts it), so
 * the buffer is allocated without running it.
 */
class WatchDataEvents extends DataEventBuffer {
    private List<DataEvent> events;

    private WatchDataEvents() {
        super(null);
    }

    static DataEventBuffer of(List<DataEvent> events) {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            WatchDataEvents buffer = (WatchDataEvents) ((Unsafe) field.get(null)).allocateInstance(WatchDataEvents.class);
            buffer.events = events;
            return buffer;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
