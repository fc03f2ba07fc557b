/*
 * Holds just the daneDokumentu metadata; every other child of this root is skipped on reading and
 * absent on writing.
 */
package pl.gov.mpips.empatia.v5.wywiad.cz9;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Part 9 of the interview. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;
}
