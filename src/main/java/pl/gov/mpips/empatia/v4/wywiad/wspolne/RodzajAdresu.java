/*
 * Maps address kinds to the codes 1 to 4 that the XML carries instead of the constant names.
 */
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Kind of address. */
@XmlEnum
public enum RodzajAdresu {
	@XmlEnumValue("1") ZAMIESZKANIA,
	@XmlEnumValue("2") ZAMELDOWANIA,
	@XmlEnumValue("3") DO_KORESPONDENCJI,
	@XmlEnumValue("4") POBYTU_CZASOWEGO
}
