package com.talvavo.palmezhou.bean;

/**
 * 实体基类
 * 
 * 
 */
public abstract class Entity {
}
