/*
 * Keeps the state of an international ID input: a chosen country, a chosen ID type for that
 * country, and the typed ID value. Construction groups allowedIdTypes by country code, builds
 * per-country ID options sorted by name, and resolves the prefilled country and type into state
 * holders. Because copy runs init again, each with* method copies one field, stamps the wall-clock
 * time, and then puts back the current countryState, idTypeState and formatter. The companion
 * create builds an instance from InputInternationalDb config and derives hide flags from the
 * prefill attributes.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputSelectComponentStyle
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import integrity.model.BitmapEncoder
import stateholder.createStateHolder
import statevalue.StateValue
import app.inquiry.components.ConfigSource
import ui.CountryComponent
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.SelectBox

@Parcelize
internal data class InputInternationalDbComponent(
    override val name: String,
    val selectedCountry: String?,
    val selectedIdType: String?,
    val idValue: String?,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val hideCountryField: Boolean,
    val hideIdTypeField: Boolean,
    val hideCountryIfSingleChoice: Boolean?,
    val hideTypeIfSingleChoice: Boolean?,
    val allowedIdTypes: List<InputInternationalDb.IdType>?,
    val inputSelectStyle: InputSelectComponentStyle?,
    override val lastValueUpdateTs: Long
) :
    CountryComponent,
    HasDisabledState,
    HiddenComponentSource {

    /**
     * Not parcelled, so it starts empty after a restore and on every copy; pendingErrorList hands
     * out this same list for callers to fill.
     */
    @IgnoredOnParcel
    internal val pendingErrors: ArrayList<String> = ArrayList()

    /**
     * Seeded with idValue, or with the empty string when idValue is null; the with* methods put
     * this holder into the copy.
     */
    @IgnoredOnParcel
    var formatter: StateValue = createStateHolder(idValue.orEmpty())

    @IgnoredOnParcel
    var countryState: BitmapEncoder<ConfigSource>
    @IgnoredOnParcel
    var idTypeState: BitmapEncoder<ConfigSource>

    @IgnoredOnParcel
    val countryOptions: List<CountryOption>
    @IgnoredOnParcel
    val idTypesByCountry: Map<String, List<IdOption>>

    @IgnoredOnParcel
    val selectBox: SelectBox<ConfigSource>

    /**
     * Runs for every construction, including each copy. Entries lacking a country code or a
     * country name are skipped. Set equality covers both code and name, so two US entries named
     * United States give one option, while one code with two names gives two options sharing one
     * ID list.
     */
    init {
        val uniqueCountries = mutableSetOf<CountryOption>()
        val idTypesByCountry = mutableMapOf<String, MutableList<IdOption>>()

        allowedIdTypes?.forEach { idType ->
            val countryCode = idType.countryCode ?: return@forEach
            val countryName = idType.countryName ?: return@forEach

            uniqueCountries.add(
                element = CountryOption(
                    countryName = countryName,
                    countryCode = countryCode
                )
            )

            // The list is created before idType and name are checked, so a country whose entries
            // all lack them still appears among the countries, with an empty ID list.
            val idTypes = idTypesByCountry.getOrPut(countryCode) { ArrayList<IdOption>() }
            // A null idType or name returns from this iteration before add, so that option is
            // dropped.
            idTypes.add(
                IdOption(
                    idType = idType.idType ?: return@forEach,
                    name = idType.name ?: return@forEach
                )
            )
        }

        // Sorts each country's ID options by name; single-item lists are left as they are.
        idTypesByCountry.forEach { (_, value) ->
            if (value.size > 1) {
                value.sortWith(IdOptionNameComparator())
            }
        }

        // Searches in set insertion order; a null or unmatched selectedCountry gives a null
        // country source.
        val countryConfigSource = uniqueCountries.find {
            it.countryCode == selectedCountry
        }?.toConfigSource()

        // The ID list is looked up by the matched country's config value, so with no country there
        // are no ID options and no ID type selection, even when selectedIdType is set.
        val idOptions = countryConfigSource?.value?.let { idTypesByCountry[it] }

        val idTypeConfigSource = idOptions?.find {
            it.idType == selectedIdType
        }?.toConfigSource()

        countryState = BitmapEncoder(countryConfigSource)
        idTypeState = BitmapEncoder(idTypeConfigSource)

        // Sorted by country name, so Canada comes before Mexico whatever the input order.
        this.countryOptions = uniqueCountries.sortedWith(CountryOptionNameComparator())
        this.idTypesByCountry = idTypesByCountry
        // Its options are built on each call from uniqueCountries in first-seen order, not from
        // the sorted countryOptions.
        selectBox = object :
            SelectBox<ConfigSource> {
            override fun getOptions(): List<ConfigSource> =
                uniqueCountries.map { it.toConfigSource() }

            override fun getChoices(): List<ConfigSource> = emptyList()
            override fun getStyles(): InputSelectBoxComponentStyle? = inputSelectStyle
            override fun isRequired(): Boolean = false

            override fun getLabel(): String? { return null }
            override fun getImage(): RemoteImage? = null
        }
    }

    /**
     * Stores only the source's value, so passing null clears the country while the selected ID
     * type is kept. The holders freshly built by the copy's init are replaced by this instance's
     * holders.
     */
    internal fun withSelectedCountry(selectedCountry: ConfigSource?) = this
        .copy(
            selectedCountry = selectedCountry?.value,
            lastValueUpdateTs = System.currentTimeMillis()
        ).also {
            it.countryState = countryState
            it.idTypeState = idTypeState
            it.formatter = formatter
        }

    internal fun withSelectedIdType(selectedIdType: ConfigSource?) = this
        .copy(
            selectedIdType = selectedIdType?.value,
            lastValueUpdateTs = System.currentTimeMillis()
        ).also {
            it.countryState = countryState
            it.idTypeState = idTypeState
            it.formatter = formatter
        }

    /**
     * The formatter is not reseeded from the new value, because the old holder replaces the one
     * the copy built.
     */
    internal fun withIdValue(idValue: String?) = this
        .copy(
            idValue = idValue,
            lastValueUpdateTs = System.currentTimeMillis()
        ).also {
            it.countryState = countryState
            it.idTypeState = idTypeState
            it.formatter = formatter
        }

    /**
     * Returns the live list, not a copy, so additions made by callers are seen by this instance.
     */
    override fun pendingErrorList(): ArrayList<String> = pendingErrors

    /** A country option for [SelectBox] */
    data class CountryOption(
        val countryName: String,
        val countryCode: String
    )

    /** An ID option for [SelectBox] */
    data class IdOption(
        val idType: String,
        val name: String
    )

    companion object {
        fun create(config: InputInternationalDb): InputInternationalDbComponent {
            // When attributes is null, every prefill, hide and allowed-type field comes out null
            // or false.
            val attributes = config.attributes
            val uniqueCountries = mutableSetOf<CountryOption>()
            val idTypesByCountry = mutableMapOf<String, MutableList<IdOption>>()

            config.attributes?.allowedIdTypes?.forEach { idType ->
                val countryCode = idType.countryCode ?: return@forEach
                val countryName = idType.countryName ?: return@forEach

                uniqueCountries.add(
                    element = CountryOption(
                        countryName = countryName,
                        countryCode = countryCode
                    )
                )

                val idTypes = idTypesByCountry.getOrPut(countryCode) { ArrayList<IdOption>() }
                idTypes.add(
                    IdOption(
                        idType = idType.idType ?: return@forEach,
                        name = idType.name ?: return@forEach
                    )
                )
            }

            idTypesByCountry.forEach { (_, value) ->
                if (value.size > 1) {
                    value.sortWith { o1, o2 ->
                        compareValues(o1.name, o2.name)
                    }
                }
            }

            // True only when hideCountryIfPrefilled is true and a prefill country exists; the flag
            // set to true with no prefill country gives false. The ID type flag below follows the
            // same rule.
            val hideCountrySelect = attributes?.hideCountryIfPrefilled == true &&
                attributes.prefillIdbCountry != null
            val hideIdTypeSelect = attributes?.hideTypeIfPrefilled == true &&
                attributes.prefillIdbType != null

            // lastValueUpdateTs starts at 0, and every with* method later replaces it with the
            // current time in milliseconds.
            return InputInternationalDbComponent(
                name = config.name,
                selectedCountry = config.attributes?.prefillIdbCountry,
                selectedIdType = config.attributes?.prefillIdbType,
                idValue = config.attributes?.prefillIdbValue,
                hidden = config.attributes?.hidden,
                disabled = config.attributes?.disabled,
                hideCountryField = hideCountrySelect,
                hideIdTypeField = hideIdTypeSelect,
                hideCountryIfSingleChoice = config.attributes?.hideCountryIfSingleChoice,
                hideTypeIfSingleChoice = config.attributes?.hideTypeIfSingleChoice,
                allowedIdTypes = config.attributes?.allowedIdTypes,
                inputSelectStyle = config.styles?.inputSelectStyle,
                lastValueUpdateTs = 0
            )
        }
    }
}
