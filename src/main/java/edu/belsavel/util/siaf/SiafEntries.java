/*
 * Keeps SIAF entries in list order, looks them up by aperture name through a lazily built
 * Hashtable, and gathers validation problems from every entry plus a duplicate-name check.
 */
package edu.belsavel.util.siaf;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SiafEntries extends Vector<SiafEntry>
    {
	private static final long serialVersionUID = -5226936955923909141L;

	/**
	 * Built on the first lookup and never rebuilt, so later additions or removals are not seen by
	 * lookups. When names repeat, the later entry wins.
	 */
	Hashtable<String, SiafEntry> fEntryMap = null;

    public void printEntries()
        {
		for (SiafEntry siafEntry : this)
            {
            System.err.println(siafEntry.AperName);
            }
        }

    private void ensureEntryMap()
        {
        if (fEntryMap == null)
            {
            fEntryMap = new Hashtable<String, SiafEntry>();
            for (SiafEntry siafEntry : this)
                {
                fEntryMap.put(siafEntry.AperName, siafEntry);
                }
            }
        }

	public SiafEntry getByName(String name)
		{
		return getByName(name, null);
		}

	public SiafEntry getByName(String name, String defaultName)
		{
		ensureEntryMap();
		SiafEntry rval = fEntryMap.get(name);
		// The default is looked up once through the one-argument form, which passes no further
		// default, so fallbacks never chain.
		if (rval == null && defaultName != null)
			{
			rval = getByName(defaultName);
			}
		return rval;
		}

    /**
        Returns the SiafEntries identified by the list of aperture names
        argument. Only SiafEntries that matched by name are included in the
        results.
    */
    public SiafEntries getByName(String[] nameList)
        {
        SiafEntries rval = new SiafEntries();
        ensureEntryMap();
        // Results keep nameList order. Unmatched names are skipped, and a repeated name adds the
        // same entry again.
        for (String name : nameList)
            {
            SiafEntry siafEntry = getByName(name);
            if (siafEntry != null)
                {
                rval.add(siafEntry);
                }
            }
        return rval;
        }

    /**
        Runs all consistency tests on the contents.
    */
    public List<SiafProblem> validate()
        {
        Vector<SiafProblem> problems = new Vector<SiafProblem>();

		for (SiafEntry entry : this)
            {
            problems.addAll(entry.validate());
            }

        ensureEntryMap();
        // The map keeps one entry per distinct name, so fewer map entries than list entries means
        // that some AperName repeats.
        if (fEntryMap.size() < size()) problems.add(new SiafProblem(null, SiafProblem.Severity.WARNING, "Siaf contains duplicate aperture names.", null));

        return problems;
        }

    }
