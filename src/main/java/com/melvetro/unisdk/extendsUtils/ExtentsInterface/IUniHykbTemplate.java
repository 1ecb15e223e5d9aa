/*
 * A marker interface that adds nothing to the common extension callbacks.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

public interface IUniHykbTemplate extends IUniCommonExtendsTemplate
{
}
