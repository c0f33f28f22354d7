/*
 * Models a label with a name, SecondLabel children, an expanded flag and a row position. clone
 * gives a copy whose child list is a new list of cloned children, so editing the copy's children
 * leaves the original's list alone.
 */
package com.quasalia.entity;

import java.util.ArrayList;
import java.util.List;

public class FirstLabel implements Cloneable {
    private String name;
    private List<SecondLabel> second;
    private boolean isExpended;
    private int position;//标识是第几行数据

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondLabel> getSecond() {
        return second;
    }

    public void setSecond(List<SecondLabel> second) {
        this.second = second;
    }

    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
         // super.clone copies name, flag and position, and the shared list is replaced below.
         FirstLabel firstLabel =  (FirstLabel)super.clone();
         List<SecondLabel> secondLabels = new ArrayList<>();
         // A null child list gives the copy an empty list, not null.
         if(second != null){
             for (SecondLabel label:second) {
                 secondLabels.add((SecondLabel)label.clone());
             }
         }
        firstLabel.setSecond(secondLabels);
         return firstLabel;
    }
}
