// Stand-in for Minecraft's class_746 (ClientPlayerEntity): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The client's own player: a copy of the server player kept up to date by the client world, with
 * the network handler and the messages shown to it.
 */
public class class_746 extends class_1657 {
    /** networkHandler. */
    public final class_634 field_3944;
    private final class_3222 source;
    private final List<class_2561> messages = new ArrayList<>();

    public class_746(class_638 world, class_634 networkHandler, class_3222 source) {
        super(world, source.method_24515(), source.method_36454(), source.method_7334());
        this.field_3944 = networkHandler;
        this.source = source;
    }

    /** isSpectator: as the server's game mode says. */
    @Override
    public boolean method_7325() {
        return source.method_7325();
    }

    /** isCreative: as the server's game mode says. */
    @Override
    public boolean method_7337() {
        return source.method_7337();
    }

    /** sendMessage(text, overlay): shown on this client (chat, or the action bar), so recorded here. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** Stand-in: the messages shown to this player, in order. */
    public List<class_2561> shownMessages() {
        return Collections.unmodifiableList(messages);
    }
}
