/*
 * Describes a line of Machs plus one sAxis machine, built from given objects, from a text file, or
 * by a subclass that sets only OUT and SA and fills the rest itself. In the file form each line
 * names a class in package machines that is instantiated reflectively; the last line becomes sAxis
 * and the others become Machs.
 */
package calneza;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class Model {
    /**
     * Status codes held in state arrays, one entry per machine.
     */
    public static byte ON = 1;
    public static byte STARV = 0;
    public static byte BLOCK = 2;
    public final int OUT, SA;
    public Machine sAxis;
    public Machine[] Machs;
    int[][] streams;

    public Model(SevenAxis sAxis, Machine[] Machs, int[][] streams) {
        this.sAxis = sAxis;
        this.Machs = Machs;
        this.streams = streams;
        this.OUT = Machs.length;
        this.SA = Machs.length;
    }

    public Model(String nameFile) throws FileNotFoundException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        ArrayList<Machine> tempmachs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(nameFile)))) {
            String line = reader.readLine();
            int machsCount=0;

            while(line!=null) {
                String[] temp =line.split(" ");

                // temp[0] picks the class, and the whole token array, class name included, goes to
                // its (int, String[]) constructor, so parameters start at index 1; a failure
                // inside that constructor arrives as InvocationTargetException.
                Class<? extends Machine> tempClass=Class.forName("machines."+temp[0]).asSubclass(Machine.class);
                Constructor<? extends Machine> constructor = tempClass.getConstructor(int.class, String[].class);
                Machine tempMach=constructor.newInstance(machsCount, temp);
                tempmachs.add(tempMach);
                machsCount++;
                line=reader.readLine();
            }
        }
        
        streams = new int[1][];
        // The last machine read is split off as sAxis; an empty file makes this size -1 and throws
        // NegativeArraySizeException.
        Machs = new Machine[tempmachs.size()-1];
        
        for(int i=0; i<tempmachs.size()-1; i++)
            Machs[i] = tempmachs.get(i);
        sAxis = tempmachs.get(tempmachs.size()-1);
        
        this.OUT = Machs.length;
        this.SA = Machs.length;
    }

    public Model(int OUT, int SA){
        this.OUT = OUT;
        this.SA = SA;
    }
}
