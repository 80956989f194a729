/*
 * Sorts a short array in place, ascending, by shell sort with gaps 3 then 1; the gap-1 pass is a
 * plain insertion sort.
 */
package unnamed;

public final class ShellSort {

    static
    {
        new ShellSort();
    }

    private ShellSort()
    {
    }

    public static void sort(short a[])
    {
        // Halving 3 gives 1 and then 0, which ends the loop, so there are exactly two passes.
        for(int interval = 3; interval >= 1; interval >>= 1)
        {
            for(int outter = 0; outter < a.length; outter++)
            {
                int inner = outter;
                int value = a[outter];
                while(inner >= interval && (a[inner - interval] - value) > 0)
                {
                    a[inner] = a[inner - interval];
                    inner -= interval;
                }
                a[inner] = (short)value;
            }

        }

    }
}
