/*
 * Base fragment that shows subclass-supplied pages in a ViewPager linked to a TabLayout.
 * Subclasses supply the title and fragment pairs and a tab mode, then call setupPager once
 * onCreateView has set the binding. The fragment also listens for tab selection and recolors each
 * tab's custom view.
 */
package app.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.viewBinding
import com.google.android.material.tabs.TabLayout
import res.ColorRes
import res.LayoutRes
import ui.binding.TabsBinding

abstract class PagerFragment: Fragment(), TabLayout.OnTabSelectedListener {
    protected var binding:TabsBinding by viewBinding(ViewBinder)
    /**
     * Array order is page order: first is the tab title, second the page fragment.
     */
    abstract val tabs: Array<Pair<CharSequence, Fragment>>
    /**
     * Must return a TabLayout mode constant; MODE_FIXED also stretches the tab strip to the
     * parent's width.
     */
    abstract fun tabMode(): Int

    /**
     * Reads pages from its own constructor array, which shadows the fragment's tabs; pages live in
     * the child fragment manager.
     */
    inner class PagerAdapter(
        fm: FragmentManager,
        val tabs: Array<Pair<CharSequence, Fragment>>
    ) : FragmentPagerAdapter(fm) {

        override fun getCount() = tabs.size

        override fun getItem(position: Int) = tabs[position].second

        override fun getPageTitle(position: Int) = tabs[position].first
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = TabsBinding.inflate(inflater)
        return binding.root
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Only tabs with a custom view change color; setupPager gives every tab one.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.tabSelected
            )
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.tabUnselected
            )
        )
    }


    /**
     * Call only after onCreateView, because it reads binding.
     */
    protected fun setupPager() {
        binding.viewPager.adapter = PagerAdapter(childFragmentManager, tabs)
        binding.tabLayout.apply {
            setupWithViewPager(binding.viewPager)
            addOnTabSelectedListener(this@PagerFragment)
            tabMode = this@PagerFragment.tabMode()
            if (binding.tabLayout.tabMode == TabLayout.MODE_FIXED) {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
        for (i in 0 until (binding.viewPager.adapter as PagerAdapter).count) {
            // setupWithViewPager rebuilt these tabs from the adapter, so custom views and titles
            // are applied afterwards.
            binding.tabLayout.getTabAt(i)?.apply {
                setCustomView(LayoutRes.tabItem)
                text = (binding.viewPager.adapter as PagerAdapter).getPageTitle(i)
                // The first tab was selected inside setupWithViewPager, before the listener and
                // custom views existed, so it is colored here. This assumes the pager starts on
                // page 0.
                if (i == 0) {
                    onTabSelected(this)
                }
            }
        }
    }
}
