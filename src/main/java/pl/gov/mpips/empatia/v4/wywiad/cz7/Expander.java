package pl.gov.mpips.empatia.v4.wywiad.cz7;

import org.springframework.stereotype.Component;

import pl.ixranix.otm.utils.Processor;

/** Fills every empty part of a part 7 document. */
@Component
public class Expander {
	public void expand(Dokument dokument) {
		Processor.expand(dokument);
	}
}
