/*
 * Maps the four scroll or drag directions to one-letter codes, and createEnum turns a code back
 * into a direction.
 */
package com.ralrino.stat;

public enum DirectionEnum {

    UP("u"),DOWN("d"),LEFT("l"),RIGHT("r");

    private String desc;

    DirectionEnum(String desc){
        this.desc=desc;
    }

    public String getDesc() {
        return desc;
    }

    public static DirectionEnum createEnum(String desc){
        // Null or unknown codes fall back to UP.
        return UP.desc.equals(desc)?UP:DOWN.desc.equals(desc)?DOWN:LEFT.desc.equals(desc)?LEFT:RIGHT.desc.equals(desc)?RIGHT:UP;
    }

}
