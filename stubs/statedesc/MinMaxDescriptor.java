/*
 * Stand-in for the statedesc library, which no registry serves: only the members calneza calls.
 */
package statedesc;

/**
 * Enumerates every vector whose entry i runs over 0..max[i], numbered in mixed radix with the last
 * entry running fastest. An entry whose max is 0 leaves the number unchanged, so a vector numbers
 * alike with or without such entries.
 */
public class MinMaxDescriptor {
    private final int[] max;

    public MinMaxDescriptor(int[] max) {
        this.max = max.clone();
    }

    public int getStateSpaceDimension() {
        int dim = 1;
        for (int m : max)
            dim *= m + 1;
        return dim;
    }

    public int getStateLength() {
        return max.length;
    }

    public void getState(int index, int[] state) {
        for (int i = max.length - 1; i >= 0; i--) {
            state[i] = index % (max[i] + 1);
            index /= max[i] + 1;
        }
    }

    public int getIndexState(int[] state) {
        int index = 0;
        for (int i = 0; i < max.length; i++)
            index = index * (max[i] + 1) + state[i];
        return index;
    }
}
