package pl.gov.mpips.xsd.csizs.otm.sd.komunikacja;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/** Envelope of a saved interview part: its kind, version and the enclosed document. */
@XmlRootElement(name = "Wywiad")
@XmlAccessorType(XmlAccessType.FIELD)
@Getter @Setter
public class Wywiad {
	private String rodzaj;
	private int wersja;
	private boolean uproszczony;
	private String opis;
	@XmlAnyElement(lax = true)
	private Object dokument;
}
