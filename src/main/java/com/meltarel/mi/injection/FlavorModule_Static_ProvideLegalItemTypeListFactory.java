/*
 * Supplies the list of legal item types from FlavorModule.Static's shared instance; each get()
 * asks again, empty lists pass, and a null list makes checkNotNullFromProvides throw.
 */
package com.meltarel.mi.injection;

import com.meltarel.account.ui.legal.LegalItemTypes;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideLegalItemTypeListFactory implements Provider {
  @Override
  public List<LegalItemTypes> get() {
    return provideLegalItemTypeList();
  }

  public static List<LegalItemTypes> provideLegalItemTypeList() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideLegalItemTypeList());
  }
}
