package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

/**Tap需要的单独接口*/
public interface IUniTapTapTemplate extends IUniCommonExtendsTemplate {
}
