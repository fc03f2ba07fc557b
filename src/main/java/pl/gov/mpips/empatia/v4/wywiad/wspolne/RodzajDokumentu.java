/*
 * Maps identity document kinds to the codes 1 to 4 written in the XML in place of the constant
 * names.
 */
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Kind of identity document. */
@XmlEnum
public enum RodzajDokumentu {
	@XmlEnumValue("1") DOWOD_OSOBISTY,
	@XmlEnumValue("2") PASZPORT,
	@XmlEnumValue("3") KARTA_POBYTU,
	@XmlEnumValue("4") TYMCZASOWE_ZASWIADCZENIE_TOZSAMOSCI
}
