/*
 * Holder of three ints, set once in the constructor and only read afterwards through getters,
 * since no setters exist.
 */
package app.core;

public class IntTriple {

    private int first;
    private int second;
    private int third;

    public IntTriple(int first, int second, int third){
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst(){
        return first;
    }

    public int getSecond(){
        return second;
    }

    public int getThird(){
        return third;
    }
}
