/*
 * Null-tolerant helpers over java.util lists. Size and emptiness checks treat null as empty, and
 * join, addAllAbsent, removeDuplicates and reversed rely on that check. The mutating helpers
 * change the passed list in place, while isEqual compares element pairs in order.
 */
package com.quasalia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象列表的实用方法
 * 
 */
public class ListUtils {

	
    /**
     * 获取列表大小
     */
    public static <V> int size(List<V> list) {
        if(list == null) return 0;
        return list.size();
    }
    /**
     * 判断列表是否为空
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
    /**
     * 比较列表对象是否相等
     */
    public static <V> boolean isEqual(ArrayList<V> a, ArrayList<V> b) {
        // Two null lists are equal; a null and a non-null list are not.
        if (a == null) return b == null ? true : false;
        if(b == null || a.size() != b.size()) return false;
        
        for (int i = 0; i < a.size(); i++) {
            // Elements are compared position by position, so the same items in a different order
            // are unequal.
            if(!ArrayUtil.objectsEqual(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }
    
    public static final String SEPARATOR = ",";
    /**
     * 将列表拼接为逗号分隔的字符串
     */
    public static String joinWithComma(List<String> list){
        return join(list, SEPARATOR);
    }
    /**
     * 将列表拼接为c分隔的字符串
     */
    public static String joinWithChar(List<String> list, char c){
        return join(list, new String(new char[]{c}));
    }
    /**
     * 用指定分隔符拼接列表，分隔符为 null 时使用逗号
     */
    public static String join(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        if (separator == null) {
            separator = SEPARATOR;
        }
        StringBuilder builder = new StringBuilder();
        
        // The separator goes only between items, e.g. [a, b, c] with ";" gives a;b;c, and a null
        // element is appended as the text null.
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(separator);
            }
        }
        
        return builder.toString();
    }    
    /**
     * 如果列表中不存在某对象，将其添加至列表尾部
     */
    public static <V> boolean addIfAbsent(List<V> list, V item) {
        if(list == null || list.contains(item)) return false;
        return list.add(item);
    }
    /**
     * 将另一个列表中不存在的对象添加至列表尾部
     * 
     * @return 新增的对象的数量 
     */
    public static <V> int addAllAbsent(List<V> list, List<V> items) {
        // A null target or an empty source adds nothing and returns 0.
        if(list == null || isEmpty(items)) return 0;
        int originSize = list.size();
        for(V item : items) {
            // Checks against the growing list, so repeats inside items are added once; e.g. list
            // [a] plus items [a, b, b] adds one b and returns 1.
            if(!list.contains(item)) {
                list.add(item);
            }
        }
        return list.size() - originSize;
    }
    /**
     * 删除列表中的重复对象
     * 
     * @return 删除的对象的数量
     */
    public static <V> int removeDuplicates(List<V> list) {
        if(isEmpty(list)) return 0;
        int originSize = list.size();
        int size= list.size();
        // size is refreshed after each removal so both loops stop at the shrunken end, and j is
        // not advanced on removal because the next element shifts into slot j; e.g. [a, b, a, a]
        // removes two and leaves [a, b].
        for(int i=0; i<size; i++){
        	for(int j=i+1; j<size;){
        		// Null-safe equality: a null element matches only another null.
        		if(list.get(i) == null ? list.get(j) == null : list.get(i).equals(list.get(j))){
        			list.remove(j);
        			size= list.size();
        		}else{
        			j++;
        		}
        	}
        }
        return originSize - list.size();
    }
    /**
     * 如果对象不为空，则添加至列表
     */
    public static <V> boolean addIfNotNull(List<V> list, V item) {
        return ( list != null && item != null ) ? list.add(item) : false;
    }
    /**
     * 通过 ArrayUtils.findPrevious 在列表中查找，列表为 null 时返回 null
     */
    public static <V> V findItem(List<V> list, V item) {
    	return list != null ? ArrayUtils.findPrevious(list.toArray(), item, true) : null;
    }
    /**
     * 通过 ArrayUtils.findNext 在列表中查找，列表为 null 时返回 null
     */
    public static <V> V findItemOrDefault(List<V> list, V item) {
    	return list != null ? ArrayUtils.findNext(list.toArray(), item, true) : null;
    }
    /**
     * 生成逆序列表
     */
	public static <V> List<V> reversed(List<V> list) {
		// Null or empty input is returned as is; otherwise a new list is built and the argument is
		// left unchanged.
		if(isEmpty(list)) return list;
		List<V> reversed = new ArrayList<>(list.size());
		for (int i = list.size() - 1; i >= 0; i--) {
			reversed.add(list.get(i));
		}
		return reversed;
	}

	

}
