/*
 * Supplies the LinkFormElementFactory from EmbeddedActivityModule.Companion, whose provider method
 * takes no inputs. Because of that, one shared instance of this factory serves every request. Each
 * get still calls the module method anew and passes the result to q_2.p before returning it.
 */
package com.stripe.android.paymentelement.embedded;

import Fe.q_2;

import dagger.internal.Factory;

import com.stripe.android.common.spms.LinkFormElementFactory;

public final class EmbeddedActivityModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory implements Factory<LinkFormElementFactory> {
  @Override
  public LinkFormElementFactory get() {
    return providesTapToAddLinkFormElementFactory();
  }

  public static EmbeddedActivityModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory create(
      ) {
    // Returns the single instance held by InstanceHolder. The holder class loads, and so builds
    // that instance, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static LinkFormElementFactory providesTapToAddLinkFormElementFactory() {
    LinkFormElementFactory linkFormElementFactory = EmbeddedActivityModule.Companion.providesTapToAddLinkFormElementFactory();
    q_2.p(linkFormElementFactory);
    return linkFormElementFactory;
  }

  public static final class InstanceHolder {
    static final EmbeddedActivityModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory INSTANCE = new EmbeddedActivityModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory();

    private InstanceHolder() {
    }
  }
}
