/*
 * Default tree behaviour for model objects. The name and rename go through AMerlinObj and
 * MerlinData, visibility comes from the data, and an agent with no room reports a single error.
 */
package merlin.treeview;

import java.util.Collection;
import java.util.List;

import merlin.Intl;
import merlin.data.AMerlinObj;
import merlin.data.MerlinData;
import merlin.data.egress.SimError;
import merlin.data.egress.agents.EgressAgent;

/**
 * How the tree shows and renames a model object.
 */
public class TVEntryPoint<T> {
    public String getName(MerlinData md, T obj) {
        return ((AMerlinObj) obj).getName();
    }

    public boolean isVisible(MerlinData md, T obj) {
        return md.isVisible(obj);
    }

    public Collection<? extends SimError> getErrors(MerlinData md, T obj) {
        // An agent whose ROOM is null yields exactly one translated error; every other object
        // yields an empty list.
        if (obj instanceof EgressAgent && ((EgressAgent) obj).get(AMerlinObj.ROOM) == null) {
            return List.of(new SimError(Intl.intl("Agent is not in a room")));
        }
        return List.of();
    }

    public boolean canRename(MerlinData md, T obj) {
        return true;
    }

    public void rename(MerlinData md, T obj, String name) {
        md.rename((AMerlinObj) obj, name);
    }
}
