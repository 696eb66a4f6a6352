/*
 * Reads a state array whose entry i, for each i before the last, is the status code of
 * model.Machs[i], with sAxis's status last. A machine counts as active only when Model.ON, while
 * sAxis counts whenever it is not Model.STARV.
 */
package calneza;

import java.util.ArrayList;

import statedesc.MinMaxDescriptor;

/**
 * Miscellaneous stuff that doesn't belong anywhere else
 */
public class Utility {

    public static void printState(int[] state) {
        System.out.print("[");
        for (int i = 0; i < state.length - 1; i++)
            System.out.print("M" + i + ":" + state[i] + ",");
        System.out.print("SA:" + state[state.length - 1] + "]\n");

    }

    /**
     * Multiplies a.length over active slots; e.g. two ON machines of 5 phases and sAxis in BLOCK
     * with 2 give 5*5*2 = 50, and no active slot gives 1.
     */
    public static int getMacroStateDim(int[] state, Model model) {
        int temp = 1;
        for (int i = 0; i < state.length - 1; i++) {
            if (state[i] == Model.ON)
                temp *= model.Machs[i].a.length;
        }

        if (state[state.length - 1] != Model.STARV) {
            temp *= model.sAxis.a.length;
        }

        return temp;
    }

    /**
     * Matrices follow slot order, with sAxis's added last.
     */
    public static ArrayList<double[][]> getActivePHOfState(int[] state, Model model) {
        ArrayList<double[][]> actPH = new ArrayList<>();

        for (int j = 0; j < state.length; j++) {
            if (state[j] == Model.ON && j < state.length - 1)//inserisco PH di tutte le macchine in stato on
                actPH.add(model.Machs[j].A);
            else{
                if (state[j] != Model.STARV && j == state.length - 1) //inserisco PH del sevenaxis se non in stardvation
                    actPH.add(model.sAxis.A);
            }
        }
        return actPH;
    }

    /**
     * An active slot's bound is its last phase index, A.length - 1; inactive slots are held at 0.
     */
    public static MinMaxDescriptor getExtendedMicrostateDesc(Model model, int state[]) {
        int[] max = new int[state.length];
        for (int i = 0; i < max.length; i++) {
            if (state[i] == Model.ON && i != state.length - 1)
                max[i] = model.Machs[i].A.length - 1;
            else if (state[i] != Model.STARV && i == state.length - 1)
                max[i] = model.sAxis.A.length - 1;
            else
                max[i] = 0;
        }
        return new MinMaxDescriptor(max);
    }
}
