/*
 * Stand-in for the statedesc library, which no registry serves: only the members calneza calls.
 */
package statedesc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The states added so far, numbered 0, 1, 2, ... in the order they were added; each is kept as its
 * number in the MinMaxDescriptor of the same max.
 */
public class ReachabilitySetDescriptorCompress {
    private final MinMaxDescriptor codes;
    private final ArrayList<Integer> states = new ArrayList<>();
    private final HashMap<Integer, Integer> indexes = new HashMap<>();

    public ReachabilitySetDescriptorCompress(int[] max) {
        codes = new MinMaxDescriptor(max);
    }

    /** Adds a state not yet held and returns its index. */
    public int AddState(int[] state) {
        int code = codes.getIndexState(state);
        indexes.put(code, states.size());
        states.add(code);
        return states.size() - 1;
    }

    public boolean ContainsState(int[] state) {
        return indexes.containsKey(codes.getIndexState(state));
    }

    public int getIndexState(int[] state) {
        return indexes.get(codes.getIndexState(state));
    }

    public void getState(int index, int[] state) {
        codes.getState(states.get(index), state);
    }

    public int getStateSpaceDimension() {
        return states.size();
    }

    public int getStateLength() {
        return codes.getStateLength();
    }
}
