/*
 * Declares no members of its own and only joins seven interfaces into one abstract type, so a
 * single component implementation can be passed wherever any of them is expected.
 */
package io.bratavo.voi;

import app.hilt.ActivityComponentHolder;

import fragment.compat.FragmentContextFixCheck;

import util.supplier.ComponentInjectable;

import app.ApplicationInjector;

import app.di4.MainViewModelFactoryProvider;

import app.oyster.embed.EmbedRegistryHolder;

public abstract class VoiBaseComponent implements FragmentContextFixCheck.FlagComponent, ActivityComponentHolder.ActivityComponentBuilder, ComponentInjectable, MainActivity.ConfigProvider,
        ApplicationInjector, MainViewModelFactoryProvider, EmbedRegistryHolder {
}
