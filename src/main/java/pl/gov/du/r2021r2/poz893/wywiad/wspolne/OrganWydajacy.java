/*
 * Maps each issuing body to a one-digit code string, 1 to 6 in declaration order.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Body that issued a disability ruling. */
@XmlEnum
public enum OrganWydajacy {
	@XmlEnumValue("1") ZUS,
	@XmlEnumValue("2") KRUS,
	@XmlEnumValue("3") POWIATOWY_ZESPOL,
	@XmlEnumValue("4") WOJEWODZKI_ZESPOL,
	@XmlEnumValue("5") KOMISJA_MSWIA,
	@XmlEnumValue("6") KOMISJA_MON
}
