package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

/**核心扩展的抽象基类*/
public abstract class UniCoreExtendsTemplate extends UniCommonExtendsTemplate implements IUniCoreExtendsTemplate {
}
