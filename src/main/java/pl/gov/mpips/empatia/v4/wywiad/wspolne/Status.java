package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;

/** Status of a document. */
@XmlEnum
public enum Status {
	B, C, D
}
