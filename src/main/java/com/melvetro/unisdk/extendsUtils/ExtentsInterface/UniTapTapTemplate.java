package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

/**Tap扩展的抽象基类*/
public abstract class UniTapTapTemplate extends UniCommonExtendsTemplate  implements IUniTapTapTemplate {
}
