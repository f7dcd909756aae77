/*
 * One-method contract: implementations judge msg and return a boolean.
 */
package com.dm.library.widgets.element;

/**
 * 判断内容是否为空
 */
public interface JudgeNull {

    boolean checkNull(String msg);
}
